/*
 * A title and URL pair; both stay null unless set.
 */
package com.yz.net.bean.project.process

/**
 * A file of a project module.
 */
class ModuleAppendix {
    var title: String? = null
    var url: String? = null
}
