/*
 * Turns a link into a route: parseURL accepts an absolute URL, or a path starting with "/", on the
 * app's host or its subdomains. It matches the path and query against fixed prefixes and returns a
 * UrlRoute holding one of the TYPE_ constants plus a numeric id, or null for anything it cannot
 * route.
 */
package com.galtetia.xingzuoquan.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * URL路由解析的工具类
 *
 */
public class UrlRoute {

    public static final int TYPE_USER_DETAIL = 100001;//查看单个用户的详情
    public static final int TYPE_THREAD_DETAIL = 100002;//查看单个帖子的详情
    public static final int TYPE_POST_DETAIL = 100003;//查看单个留言的详情
    public static final int TYPE_MESSAGE_DETAIL = 100004;//查看消息的详情
    public static final int TYPE_THREAD_LIST_BY_USER = 100005;//查看单个用户的帖子列表
    public static final int TYPE_THREAD_LIST_BY_TOPIC = 100006;//查看话题下帖子列表
    public static final int TYPE_LOCATION = 100007;//查看地理位置


    public static final String WEB_BASE_URL = "http://app.example";
    public static final String URL_HOST = "app.example";


    public static final String USER_PATH_PREFIX = "/users/";
    public static final String THREAD_PATH_PREFIX = "/threads/";
    public static final String THREAD_LIST_BY_USER_PATH_PREFIX = "/threads/?user_id=";
    public static final String THREAD_LIST_BY_TOPIC_PATH_PREFIX = "/threads/?topic_id=";
    public static final String POST_PATH_PREFIX = "/posts/";
    public static final String MESSAGE_PATH_PREFIX = "/messages/";
    public static final String LOCATION_PATH_PREFIX = "/location";

    /**
     * Both stay null until parseURL sets them; a location route sets only type.
     */
    private Integer id;
    private Integer type;


    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * 解析URL的路由工具
     *
     * @param path 帖子，话题，用户等的URL地址
     */
    public static final UrlRoute parseURL(String path) {

        // Null or empty input returns null before any URL parsing.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if(path.substring(0,1).equals("/")) {
            //相对路径补全URL地址为绝对
            path = WEB_BASE_URL + path;
        }
        UrlRoute urlRoute = new UrlRoute();
        URL url;
        String page = "";
        try {
            url = new URL(path);
            String parameters = url.getQuery();

            // Accepts the exact host or any subdomain, e.g. "m.app.example"; all other hosts give
            // null.
            if (url.getHost().equals(URL_HOST) || url.getHost().endsWith("." + URL_HOST)) {
                //线上的
                page = url.getPath();
                // The query is appended back because two list routes carry their id in it.
                if (parameters != null) {
                    page += "?" + parameters;
                }
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            return null;
        }

        // An id that is not a whole number makes the link unknown, like any other unknown path.
        try {
            // Each id is taken by swapping the prefix for "0" and parsing the rest: "/users/42"
            // becomes "042", which parses to 42, and a bare "/users/" becomes "0", giving id 0.
            // Anything left after the id, such as a query, makes parseInt throw, so the catch
            // returns null.
            if (page.startsWith(USER_PATH_PREFIX)) {
                urlRoute.setType(TYPE_USER_DETAIL);
                String id = page.replace(USER_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(THREAD_LIST_BY_USER_PATH_PREFIX)) {
                urlRoute.setType(TYPE_THREAD_LIST_BY_USER);
                String id = page.replace(THREAD_LIST_BY_USER_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(THREAD_LIST_BY_TOPIC_PATH_PREFIX)) {
                urlRoute.setType(TYPE_THREAD_LIST_BY_TOPIC);
                String id = page.replace(THREAD_LIST_BY_TOPIC_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(THREAD_PATH_PREFIX)) {
                urlRoute.setType(TYPE_THREAD_DETAIL);
                String id = page.replace(THREAD_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(POST_PATH_PREFIX)) {
                urlRoute.setType(TYPE_POST_DETAIL);
                String id = page.replace(POST_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(MESSAGE_PATH_PREFIX)) {
                urlRoute.setType(TYPE_MESSAGE_DETAIL);
                String id = page.replace(MESSAGE_PATH_PREFIX, "0");
                urlRoute.setId(Integer.parseInt(id));
            } else if (page.startsWith(LOCATION_PATH_PREFIX)) {
                urlRoute.setType(TYPE_LOCATION);
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return urlRoute;
    }

    /**
     * @param text 传入的字符串
     * @return 是数字返回true，否则返回false
     * @Description: 判断是否是数字
     */
    private static boolean isNumeric(String text) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(text).matches();
    }

}
