/*
 * Empty type declaring no fields or methods of its own.
 */
package com.dratevel.entity;

public class Deduct {
}
