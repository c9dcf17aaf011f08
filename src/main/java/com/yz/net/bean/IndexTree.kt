/*
 * children nest the same type, giving a tree of any depth; all fields may be null.
 */
package com.yz.net.bean

/**
 * A node of a module's learning content; hasJob "1" means it carries a job.
 */
class IndexTree {
    var id: Long? = null
    var title: String? = null
    var content: String? = null
    var hasJob: String? = null
    var children: MutableList<IndexTree>? = null
}
