package com.example.totomohiro.qtstudy.ui.course.details;

import androidx.appcompat.app.AppCompatActivity;

/**
 * TEMP-STUB: stands for the course play screen (issue 5) until it lands; drop at merge.
 */
public class CoursePlayDetailsActivity extends AppCompatActivity {
}
