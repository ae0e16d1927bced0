/* Stand-in for the Baidu map SDK (com.baidu.lbsapi), a map service that is not rebuilt: the type MyApplication declares; nothing creates it. */
package com.baidu.lbsapi;

public class BMapManager {
}
