/*
 * Checked exception of the SDK tools, built either from a message or from a wrapped cause.
 */
package com.talvibex.laser.service.sdktool.main;

/**
 * Sdk生成工具的异常
 */
public class LaserApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public LaserApiException(String message) {
		super(message);
	}

	public LaserApiException(Throwable cause) {
		super(cause);
	}

}
