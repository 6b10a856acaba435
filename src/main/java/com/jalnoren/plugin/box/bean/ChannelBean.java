/*
 * PluginBox serialises this with Gson, so each channel's private fields id, name and url become
 * the JSON keys.
 */
package com.jalnoren.plugin.box.bean;

import java.util.List;

/**
 * 通道信息: the box's channels, handed to the game as JSON.
 */
public class ChannelBean {
    private List<Channel> channels;

    public static class Channel {
        private String id;
        private String name;
        private String url;
    }
}
