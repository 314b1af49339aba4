/* Stand-in for the Baidu voice recognition dialog's listener: the candidates come under the key
 * "results_recognition" as a string list. */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

	void onResults(Bundle results);
}
