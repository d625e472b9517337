// Part of the stand-in for the app maker's news API server (which can't be had): the survey service
// (the app's SurveyDataSource, host sibyl.example). It serves the survey definitions of
// data/surveys.json and keeps the answers readers send, in memory for the server instance.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class SurveyRoutes {
    private final NewsData data;
    private final List<JsonObject> responses = new ArrayList<>();

    SurveyRoutes(NewsData data) {
        this.data = data;
    }

    /** The survey {surveyId}, or null after answering 404. */
    private JsonObject survey(Call call, String surveyId) throws IOException {
        JsonObject survey = data.surveys.getAsJsonObject(surveyId);
        if (survey == null) call.error(404, "SurveyNotFound", "no survey " + surveyId);
        return survey;
    }

    /** POST /surveys/{surveyId}/start (userId) : {surveyId, name, version, questions:[{id,text,type,options:[{id,text,type}]}]}. */
    void start(Call call, Matcher m) throws IOException {
        JsonObject survey = survey(call, m.group(1));
        if (survey == null) return;
        if (call.param("userId") == null) {
            call.error(400, "MissingParameter", "userId is required");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("surveyId", survey.get("id").getAsString());
        out.addProperty("name", survey.get("name").getAsString());
        out.addProperty("version", survey.get("version").getAsString());
        out.add("questions", survey.getAsJsonArray("questions").deepCopy());
        call.json(200, out);
    }

    /**
     * POST /surveys/{surveyId}/responses (userId, questionId, response = {optionId: value}) :
     * {status:"Saved", questionId}. A choice answer must name options of the question; 404 for an
     * unknown survey or question.
     */
    void respond(Call call, Matcher m) throws IOException {
        JsonObject survey = survey(call, m.group(1));
        if (survey == null) return;
        String userId = call.param("userId");
        String questionId = call.param("questionId");
        JsonObject response = call.body == null ? null : call.body.getAsJsonObject("response");
        if (userId == null || questionId == null || response == null || response.size() == 0) {
            call.error(400, "MissingParameter", "userId, questionId and a response are required");
            return;
        }
        JsonObject question = null;
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsString().equals(questionId)) question = q.getAsJsonObject();
        }
        if (question == null) {
            call.error(404, "QuestionNotFound", "no question " + questionId + " in " + m.group(1));
            return;
        }
        for (Map.Entry<String, JsonElement> answer : response.entrySet()) {
            boolean known = false;
            for (JsonElement o : question.getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(answer.getKey())) known = true;
            }
            if (!known) {
                call.error(400, "UnknownOption", "no option " + answer.getKey() + " in " + questionId);
                return;
            }
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("surveyId", m.group(1));
        saved.addProperty("userId", userId);
        saved.addProperty("questionId", questionId);
        saved.add("response", response.deepCopy());
        synchronized (this) {
            responses.add(saved);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "Saved");
        out.addProperty("questionId", questionId);
        call.json(200, out);
    }

    /** The answers saved so far, in order, each {surveyId, userId, questionId, response}. */
    synchronized List<JsonObject> responses() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : responses) out.add(r.deepCopy());
        return out;
    }
}
