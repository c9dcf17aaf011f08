/*
 * Lists specialties in the index list, showing each one's specialtyName.
 */
package com.example.totomohiro.qtstudy.adapter.user

import android.content.Context
import com.example.totomohiro.qtstudy.bean.SpecialtyListBean

class SpecialtyAdapter(context: Context, list: List<SpecialtyListBean>) : NameIndexAdapter<SpecialtyListBean>(context, list, { it.specialtyName })
