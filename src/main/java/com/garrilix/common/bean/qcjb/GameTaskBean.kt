/*
 * Result holds a task list and a type, and each TaskItemBean's status and type default to 0.
 */
package com.garrilix.common.bean.qcjb

class GameTaskBean {
    data class Result(var taskList: MutableList<TaskItemBean>? = null, var type: Int? = null) {
        data class TaskItemBean(var id: String? = null, var title: String? = null, var reward: String? = null, var status: Int = 0, var type: Int = 0)
    }
}
