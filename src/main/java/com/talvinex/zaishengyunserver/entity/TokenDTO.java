package com.talvinex.zaishengyunserver.entity;

/**
 * The login token: sent back in the header named tokenName with the value tokenValue.
 */
public class TokenDTO {

    private String tokenName;
    private String tokenValue;

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }
}
