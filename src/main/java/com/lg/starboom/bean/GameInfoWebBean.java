package com.lg.starboom.bean;

/**
 * Game info handed to the customer-service page as "web_json"; no caller sets any field yet,
 * so it goes out as {}.
 */
public class GameInfoWebBean {
}
