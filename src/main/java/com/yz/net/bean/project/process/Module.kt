package com.yz.net.bean.project.process

/**
 * A project module.
 */
class Module
