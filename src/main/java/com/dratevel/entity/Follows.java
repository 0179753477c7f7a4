/*
 * Another UserInfo subtype with nothing of its own beyond the name.
 */
package com.dratevel.entity;

public class Follows extends UserInfo {
}
