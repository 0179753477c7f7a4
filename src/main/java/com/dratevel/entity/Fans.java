/*
 * UserInfo under another name; it adds no fields or methods.
 */
package com.dratevel.entity;

public class Fans extends UserInfo {
}
