package com.example.takeabath.ZzkActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's all-comments screen: it only receives the Intent.
 */
public class NewGoodsEvaluateActivity extends AppCompatActivity {
}
