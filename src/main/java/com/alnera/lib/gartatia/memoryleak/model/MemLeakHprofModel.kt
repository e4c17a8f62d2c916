package com.alnera.lib.gartatia.memoryleak.model

/**
 * 这个类是内存泄漏分析的数据类，用于封装内存泄漏 hprof 文件的相关信息。
 * 具体来说，这个类包含以下两个成员变量：
 * memory_leak_file_name：内存泄漏 hprof 文件的名称。
 * memory_leak_file_path：内存泄漏 hprof 文件的路径。
 */
data class MemLeakHprofModel (val memory_leak_file_name:String,val memory_leak_file_path:String)
