/*
 * Connects a font-size popup menu to numeric text sizes and sends a feedback email. checkMenuItems
 * maps a stored size back to a menu item id built by name and checks it. For example, question
 * size 20 maps to "que_3". findSelection does the reverse, turning a tapped item into a {group,
 * index} pair that SettingsStore.applyLetterSize consumes. Ids are resolved at runtime by name in
 * the fixed package, so menu item names must keep this prefix_number pattern.
 */
package app.text2;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.drabevel.user.randomgongmuwon.R;

public class FeedbackMenuHelper {
    private static final String packageName = "com.drabevel.user.randomgongmuwon";

    //현재 글자크기에 해당하는 메뉴 항목 체크
    public void checkMenuItems(Context context, MenuItem item, PopupMenu popup, int sizeQuestion, int sizeJe, int sizeSelect, int sizeExp){
        // Each group has its own base size: question 18, je and button 16, exp 15. Five steps
        // cover base to base+4, and a size outside that range checks no item.
        if(item.getItemId() == R.id.select_letter_question){
            for (int m=0;m<5; m++){
                if(sizeQuestion ==18+m){
                    popup.getMenu().findItem(context.getResources().getIdentifier("que_"+(m+1),"id",packageName)).setChecked(true);
                }
            }
        }
        if(item.getItemId() == R.id.select_letter_je){
            for (int k=0;k<5; k++){
                if(sizeJe ==16+k){
                    popup.getMenu().findItem(context.getResources().getIdentifier("je_"+(k+1),"id",packageName)).setChecked(true);
                }
            }
        }
        if(item.getItemId() == R.id.select_letter_button){
            for (int k=0;k<5; k++){
                if(sizeSelect ==16+k){
                    popup.getMenu().findItem(context.getResources().getIdentifier("btn_"+(k+1),"id",packageName)).setChecked(true);
                }
            }
        }
        if(item.getItemId() == R.id.select_letter_exp){
            for (int k=0;k<5; k++){
                if(sizeExp ==15+k){
                    popup.getMenu().findItem(context.getResources().getIdentifier("exp_"+(k+1),"id",packageName)).setChecked(true);
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND plain-text intent to the feedback mailbox and starts it from the given
     * context. The subject carries the problem identifier and the body holds a numbered checklist
     * template.
     */
    public void sendErrorReport(Context context, String whatsWrong){
        //오류 신고 메일 보내기
        String[] address = { "feedback@mail.example" };
        String content = "★오류 사항을 하단의 [    ] 안에 표시해주세요.★" +
                "\n\n1. 오탈자: 문제, 제시문, 보기, 선택지, 해설 등" +
                "\n2. 표시 오류: 정답이 잘못 표시됨" +
                "\n3. 표시 오류: 해설의 위치가 잘못됨" +
                "\n4. 표시 오류: 밑줄이 없거나 다른 곳에 있음" +
                "\n5. 기타 오류 & 개발자에게 건의사항 등은 아래에 기술해주세요. 다음 업데이트에 반영하도록 노력하겠습니다^^"+
                "\n\n [                   ]";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, address); //받을사람 주소
        intent.putExtra(Intent.EXTRA_SUBJECT, "오류 문항: "+ whatsWrong); //제목 설정
        intent.putExtra(Intent.EXTRA_TEXT, content); //내용 설정
        context.startActivity(intent);
    }

    //선택된 메뉴 항목의 종류와 크기 번호를 반환
    public int[] findSelection(Context context, MenuItem item){
        // If the item matches none of the 25 named ids, the result stays {0, 5}. Index 5 is one
        // past the five sizes, so applyLetterSize would then store base+5 for every group.
        int[] relevantSize = {0, 5};//전부, 번호 5

        for (int i=0;i<5; i++){
            // Group codes are 0 all, 1 que, 2 je, 3 btn and 4 exp. The index is zero-based, so
            // tapping "je_2" gives {2, 1}.
            if(item.getItemId() == context.getResources().getIdentifier("all_"+(i+1),"id",packageName)){
                relevantSize[0]=0;
                relevantSize[1]=i;
            }
            else if(item.getItemId() == context.getResources().getIdentifier("que_"+(i+1),"id",packageName)){
                relevantSize[0]=1;
                relevantSize[1]=i;
            }
            else if(item.getItemId() == context.getResources().getIdentifier("je_"+(i+1),"id",packageName)){
                relevantSize[0]=2;
                relevantSize[1]=i;
            }
            else if(item.getItemId() == context.getResources().getIdentifier("btn_"+(i+1),"id",packageName)){
                relevantSize[0]=3;
                relevantSize[1]=i;
            }
            else if(item.getItemId() == context.getResources().getIdentifier("exp_"+(i+1),"id",packageName)){
                relevantSize[0]=4;
                relevantSize[1]=i;
            }
        }
        return relevantSize;
    }
}
