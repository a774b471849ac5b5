/*
 * Displays the complaint chat layout only; it binds no views, data or listeners of its own.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynotor.app.R;

public class ComplaintChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_chat);
    }
}
