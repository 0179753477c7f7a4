/*
 * Same user card as UserList, cover photo included, under its own type name.
 */
package com.dratevel.entity;

public class Actives extends UserList {
}
