/*
 * Keeps one shared static list of ItemData under two names: items is the same list object as
 * expandedItems, so additions and clears through either name show in both. The add and clear
 * methods each have an alias, and add appends without checking whether the item is already
 * present.
 */
package app.videochat.utils;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.ItemData;

/**
 * The music row that is currently expanded (at most one), shared by the music lists.
 */
public class ExpandState {

    public static final List<ItemData> expandedItems = new ArrayList<>();
    public static final List<ItemData> items = expandedItems;

    public static void add(ItemData itemData) {
        expandedItems.add(itemData);
    }

    public static void addExpanded(ItemData itemData) {
        add(itemData);
    }

    public static void clear() {
        expandedItems.clear();
    }

    public static void clearExpanded() {
        clear();
    }
}
