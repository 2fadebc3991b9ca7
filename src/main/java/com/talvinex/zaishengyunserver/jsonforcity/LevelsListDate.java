/*
 * Reads a JSON file from the app's assets into text, parses it with Gson into a list of provinces,
 * and can reduce that list to the city names of each province. Every call reads and parses the
 * file again; nothing is cached.
 */
package com.talvinex.zaishengyunserver.jsonforcity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 省市级联数据：从 assets 下的 json 文件（如 citys_data.json）读取省份及其城市。
 */
public class LevelsListDate {
    private Context context;

    public LevelsListDate(Context context) {
        this.context = context;
    }

    /**
     * 省份列表（含城市、区县）
     */
    public ArrayList<JsonBean> initJsonData(String fileName) {
        String json = getJson(fileName);
        // The TypeToken keeps the ArrayList<JsonBean> element type, which generics would otherwise
        // lose. Empty text makes Gson return null, which the next line turns into an empty list.
        ArrayList<JsonBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 每个省份的城市名称列表，下标与 initJsonData 的省份一一对应
     */
    public ArrayList<ArrayList<String>> initJsonData1(String fileName) {
        ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
        for (JsonBean province : initJsonData(fileName)) {
            ArrayList<String> cityNames = new ArrayList<>();
            // A province with no city list still gets an empty inner list, so index i here matches
            // province i.
            if (province.getCityList() != null) {
                for (JsonBean.CityBean city : province.getCityList()) {
                    cityNames.add(city.getName());
                }
            }
            cityLists.add(cityNames);
        }
        return cityLists;
    }

    /**
     * 读取 assets 下的文件内容
     */
    private String getJson(String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // A missing file only prints the stack trace; the empty text then yields an empty
            // list.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
