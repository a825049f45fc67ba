// Stand-in for FastBle's BleException: the error passed to failure callbacks (the simulated ring never fails).
package com.clj.fastble.exception;

public class BleException extends Exception {
}
