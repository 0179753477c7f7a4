/*
 * Video call record with the same status and duration fields as the voice one.
 */
package com.dratevel.entity;

public class ChatMsgContentVideoInvitation extends ChatMsgContentVoiceInvitation {
}
