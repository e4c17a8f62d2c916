package com.alnera.lib.gartatia.memoryleak.model

/**
 * 内存泄漏 report 文件的相关信息：
 * memory_leak_report_name：report 文件的名称。
 * memory_leak_report_path：report 文件的路径。
 */
data class MemLeakReportModel(val memory_leak_report_name:String,val memory_leak_report_path:String)
