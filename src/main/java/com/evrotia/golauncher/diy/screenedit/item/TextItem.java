/*
 * Adds a text string to BaseItem, kept separate from the label that getLabel returns.
 */
package com.evrotia.golauncher.diy.screenedit.item;

public class TextItem extends BaseItem {

    private String text;
    private int sortOrder = -1;

    public TextItem(int type) {
        super(type);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
