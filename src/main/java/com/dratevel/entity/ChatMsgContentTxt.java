/*
 * Holds one text string, readable through getText; nothing here sets it.
 */
package com.dratevel.entity;

/**
 * Text payload: {"text":"..."}.
 */
public class ChatMsgContentTxt {
    private String text;

    public String getText() {
        return text;
    }
}
