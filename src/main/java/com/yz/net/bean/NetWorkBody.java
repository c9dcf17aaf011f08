/*
 * Generic response wrapper with a no-arg constructor and setters for each field.
 */
package com.yz.net.bean;

/**
 * One server response: {@code code} (1000 = success, 5000 = client-side failure), {@code message}
 * and the parsed {@code data}.
 */
public class NetWorkBody<T> {

  private int code;
  private String message;
  private T data;

  public NetWorkBody() {
  }

  /**
   * Leaves code at 0, which is neither 1000 nor 5000, so only the message is set.
   */
  public NetWorkBody(String message) {
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }
}
