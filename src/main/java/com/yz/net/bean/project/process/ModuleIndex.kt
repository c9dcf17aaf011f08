/*
 * job stays null for an entry that carries none.
 */
package com.yz.net.bean.project.process

/**
 * A learning-content entry's details: its job, if it has one.
 */
class ModuleIndex {
    var job: ModuleJob? = null
}
