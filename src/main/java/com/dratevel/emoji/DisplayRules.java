package com.dratevel.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import com.dratevel.entity.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis the chat picker offers, and the picker's delete key.
 */
public class DisplayRules {
    private static final String EMOJIS = "😀😁😂🤣😃😄😅😆😉😊😋😎😍😘🥰😗😙😚🙂🤗🤩🤔🤨😐😑😶🙄😏😣😥"
            + "😮🤐😯😪😫🥱😴😌😛😜😝🤤😒😓😔😕🙃🤑😲🙁😖😞😟😤😢😭😦😧😨😩🤯😬😰😱🥵🥶😳🤪😵😡😠🤬"
            + "😷🤒🤕🤢🤮🤧😇🥳🥺🤠🤡🤥🤫🤭🧐🤓😈👿👻💀👽🤖💩😺😸😹😻😼😽🙀😿😾"
            + "👍👎👌✌🤞🤟🤘🤙👈👉👆👇👋🤚👏🙌👐🤲🙏💪❤🧡💛💚💙💜🖤💔💕💞💓💗💖💘💝🌹🌸💐🎁🎉🎂🔥⭐";

    public static List<Emojicon> getAll() {
        List<Emojicon> list = new ArrayList<>();
        EMOJIS.codePoints().forEach(cp -> list.add(new Emojicon(new String(Character.toChars(cp)))));
        return list;
    }

    /**
     * Deletes the character (or selection) before the cursor, as the keyboard's delete key does.
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
