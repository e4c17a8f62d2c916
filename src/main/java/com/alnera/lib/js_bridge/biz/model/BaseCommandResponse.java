package com.alnera.lib.js_bridge.biz.model;

/**
 * 基础响应模型
 */

public class BaseCommandResponse {
}
