package com.telrevel.account.model;

/**
 * 二维码对象
 */
public class QRCode {
}
