/*
 * Two plain direction constants, UP_DOWN and LEFT_RIGHT, with no fields or behavior.
 */
package com.talvinex.zaishengyunserver.view

enum class WaveMode {
    UP_DOWN, LEFT_RIGHT
}
