/*
 * Lists schools in the index list, showing each one's schoolName.
 */
package com.example.totomohiro.qtstudy.adapter.user

import android.content.Context
import com.example.totomohiro.qtstudy.bean.SchoolListBean

class SchoolAdapter(context: Context, list: List<SchoolListBean>) : NameIndexAdapter<SchoolListBean>(context, list, { it.schoolName })
