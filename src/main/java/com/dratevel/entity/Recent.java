/*
 * A UserInfo entry under its own name, with no extra fields.
 */
package com.dratevel.entity;

public class Recent extends UserInfo {
}
