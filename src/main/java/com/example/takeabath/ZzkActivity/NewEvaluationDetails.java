package com.example.takeabath.ZzkActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's comment details screen: it only receives the Intent.
 */
public class NewEvaluationDetails extends AppCompatActivity {
}
