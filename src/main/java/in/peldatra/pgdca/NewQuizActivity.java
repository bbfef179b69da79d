package in.peldatra.pgdca;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

/**
 * Timed quiz: NonTimerQuizActivity's screen and flow, with each question's time counted down in
 * tvTimer. When it runs out the quiz moves on as a Next click does, so after the last question
 * only Finish is offered.
 */
public class NewQuizActivity extends NonTimerQuizActivity {
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTimer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void printQuestion(int current) {
        super.printQuestion(current);
        // The previous question's timer is cancelled so it cannot advance the quiz a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvTimer.setText("0:" + checkDigit(time--));
            }

            @Override
            public void onFinish() {
                tvTimer.setText("time Over!");
                if (btnNext.getVisibility() == View.VISIBLE) {
                    btnNext.callOnClick();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
