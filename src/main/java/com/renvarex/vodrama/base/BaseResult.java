/*
 * Empty abstract type that other classes can extend as a common supertype.
 */
package com.renvarex.vodrama.base;

public abstract class BaseResult {
}
