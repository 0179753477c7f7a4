/*
 * Declares no fields or methods; only its type name sets it apart.
 */
package com.dratevel.entity;

public class BannerImage {
}
