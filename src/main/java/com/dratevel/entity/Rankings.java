/*
 * UserInfo subtype adding nothing; the type name is its only difference.
 */
package com.dratevel.entity;

public class Rankings extends UserInfo {
}
