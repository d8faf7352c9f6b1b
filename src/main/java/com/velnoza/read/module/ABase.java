/*
 * Serializable base type with a fixed serialVersionUID for the model classes.
 */
package com.velnoza.read.module;

import java.io.Serializable;

public class ABase implements Serializable {

	private static final long serialVersionUID = 2015050101l;
}
