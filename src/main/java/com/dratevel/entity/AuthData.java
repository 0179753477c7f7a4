/*
 * Wrapper holding the single AuthVideo read from a video key, with only a getter and setter.
 */
package com.dratevel.entity;

public class AuthData {


    /**
     * video : {"avatar":"<url>","photoOne":null,"photoTwo":null,"photoThree":null,"video":null,"intro":null,"status":0}
     */

    private AuthVideo video;

    public void setVideo(AuthVideo video) {
        this.video = video;
    }

    public AuthVideo getVideo() {
        return video;
    }


}
