/*
 * Another UserList card under its own name, adding no fields.
 */
package com.dratevel.entity;

public class NewUsers extends UserList {
}
