package com.belbetra.ols.tools.model;

/**
 * Result callback of an online operation.
 */
public interface ICldResultListener {
}
