/*
 * An empty class with no fields or methods, so instances carry nothing but their type.
 */
package com.cynotor.app.play.model;

public class CancelPayEvenbus {
}
