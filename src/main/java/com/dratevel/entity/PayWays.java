/*
 * Declares nothing of its own; only the type name distinguishes it.
 */
package com.dratevel.entity;

public class PayWays {
}
