/*
 * Broadcasts like and collect events from one place to every registered listener. Nothing is
 * stored, so a listener registered after an event never sees it.
 */
package com.velnoza.read.utils;

import android.content.Context;

import com.velnoza.read.module.LIkeCollectMode;

import java.util.HashSet;

/**
 * 点赞和收藏
 */
public class LoveCollectUtils {


    /**
     * 点赞和收藏事件监听，注意在onDestory中unbind
     */
    public interface LoveCollecListener {
        /**
         * 点赞
         */
        void love(LIkeCollectMode info);

        /**
         * 收藏
         */
        void collect(LIkeCollectMode info);
    }


    //存放注册的listener，点赞或收藏时逐个通知
    private static HashSet<LoveCollecListener> listeners = new HashSet<>();

    public static void registerLoveCollectListener(LoveCollecListener listener) {
        // Backed by a set, so adding the same listener again does not double its callbacks.
        listeners.add(listener);
    }

    public static void unregisterLoveCollectListener(LoveCollecListener listener) {
        listeners.remove(listener);
    }


    /**
     * 通知点赞
     */
    public static void writeLove(Context context, LIkeCollectMode info) {
        // Calls listeners in set iteration order, which is not the order they registered in.
        for (LoveCollecListener listener : listeners) {
            listener.love(info);
        }
    }

    public static void writeCollect(Context context, LIkeCollectMode info) {
        for (LoveCollecListener listener : listeners) {
            listener.collect(info);
        }
    }


}
