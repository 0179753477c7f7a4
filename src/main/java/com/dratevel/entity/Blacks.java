/*
 * A UserInfo entry with nothing added, told apart only by its type.
 */
package com.dratevel.entity;

public class Blacks extends UserInfo {
}
