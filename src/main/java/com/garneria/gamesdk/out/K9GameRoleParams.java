package com.garneria.gamesdk.out;

/**
 * 由插件读取的参数
 */
public class K9GameRoleParams {
}
