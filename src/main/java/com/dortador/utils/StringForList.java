package com.dortador.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收两个Array得到以两个Array中字符为映射的map
 */
public class StringForList {

    private static List<Map<String, String>> mList;// 需要返回的数据
    private static Map<String, String> map;

    /**
     * Returns a list holding one map from keys[i].toString() to values[i].toString(). values
     * must be at least as long as keys, and duplicate keys keep the later value.
     */
    public static List<Map<String, String>> StringForList1(Object[] keys, Object[] values) {
        // New instances are made on each call, so a list returned earlier is not changed.
        mList = new ArrayList<Map<String, String>>();
        map = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i].toString(), values[i].toString());
        }
        mList.add(map);
        return mList;
    }

}
