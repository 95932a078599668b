/*
 * An empty public class with no fields or methods.
 */
package com.cyvirel.camera.photo;

public class DataBindingTriggerClass {
}
