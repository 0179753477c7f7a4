package com.dratevel;

import com.dratevel.entity.Emojicon;
import com.dratevel.entity.Faceicon;

public interface OnOperationListener {
    void send(String content);

    void selectedFace(Faceicon faceicon);

    void selectedEmoji(Emojicon emojicon);

    void selectedBackSpace(Emojicon back);

    void selectedFunction(int index);
}
