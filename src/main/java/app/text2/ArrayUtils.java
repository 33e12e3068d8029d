/*
 * Shuffles an int array in place by swapping random index pairs and returns the same array; null
 * or empty input comes back untouched.
 */
package app.text2;

public abstract class ArrayUtils {
    public static int[] shuffle(int[] arr) {
        if(arr == null || arr.length==0) return arr;
        int size = arr.length;

        // Makes twice-length random swaps; a pair may pick one index twice, which changes nothing
        // for that step.
        for(int i=0; i< size*2; i++){
            int num1 = (int) (Math.random() * size);
            int num2 = (int) (Math.random() * size);

            int temp = arr[num1];
            arr[num1] = arr[num2];
            arr[num2] = temp;
        }

        return arr;
    }
}
